SELECT lg.id, lg.name
FROM ship s
JOIN xo ON xo.id = s.xoId
JOIN locationgroup lg ON lg.id = xo.shipToLocationGroupId
WHERE s.id = :id

SELECT lg.id, lg.name
FROM so x
JOIN locationgroup lg ON lg.id = x.locationGroupId
WHERE x.id = :soId

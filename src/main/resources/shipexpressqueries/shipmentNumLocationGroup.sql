SELECT lg.id, lg.name
FROM ship x
JOIN locationgroup lg ON lg.id = x.locationGroupId
WHERE x.num = :shipmentNum

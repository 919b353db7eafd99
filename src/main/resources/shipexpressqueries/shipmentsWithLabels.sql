SELECT s.id AS shipmentId, s.num AS shipmentNum, COALESCE(cu.name, s.shipToName) AS customerName, ca.name AS carrierName,
    cs.name AS serviceName, s.carrierId AS carrierId, s.carrierServiceId AS serviceId, s.dateLastModified AS dateLastModified
FROM ship s
LEFT JOIN so ON so.id = s.soId
LEFT JOIN customer cu ON cu.id = so.customerId
LEFT JOIN carrier ca ON ca.id = s.carrierId
LEFT JOIN carrierservice cs ON cs.id = s.carrierServiceId
WHERE s.carrierId IN (:carrierIds) AND s.dateShipped IS NULL
    AND EXISTS (SELECT 1 FROM plugininfo pi WHERE pi.plugin = :plugin AND pi.groupId = :groupId
        AND pi.tableName = :labelTableName AND pi.recordId = s.id)
    AND NOT EXISTS (SELECT 1 FROM plugininfo pi WHERE pi.plugin = :plugin AND pi.groupId = :groupId
        AND pi.tableName = :packTableName AND pi.recordId = s.id)
ORDER BY s.num

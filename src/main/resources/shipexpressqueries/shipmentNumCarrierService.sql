SELECT s.carrierId, ca.name AS carrierName, s.carrierServiceId, cs.name AS carrierServiceName
FROM ship s
LEFT JOIN carrier ca ON ca.id = s.carrierId
LEFT JOIN carrierservice cs ON cs.id = s.carrierServiceId
WHERE s.num = :shipmentNum

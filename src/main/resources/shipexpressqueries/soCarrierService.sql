SELECT so.carrierId, ca.name AS carrierName, so.carrierServiceId, cs.name AS carrierServiceName
FROM so so
LEFT JOIN carrier ca ON ca.id = so.carrierId
LEFT JOIN carrierservice cs ON cs.id = so.carrierServiceId
WHERE so.id = :id

SELECT so.customerId AS id
FROM ship s
JOIN so ON so.id = s.soId
WHERE s.id = :shipmentId

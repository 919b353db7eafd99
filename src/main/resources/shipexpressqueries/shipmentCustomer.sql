SELECT cu.id, cu.number, cu.name
FROM ship s
JOIN so ON so.id = s.soId
JOIN customer cu ON cu.id = so.customerId
WHERE s.id = :shipmentId

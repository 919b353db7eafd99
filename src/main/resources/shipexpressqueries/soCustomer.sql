SELECT cu.id, cu.number, cu.name
FROM so
JOIN customer cu ON cu.id = so.customerId
WHERE so.id = :soId

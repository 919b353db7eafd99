SELECT s.num AS shipNum, CAST(c.cartonNum AS CHAR) AS cartonNum
FROM shipcarton c
JOIN ship s ON s.id = c.shipId
WHERE c.trackingNum = :trackingNum
ORDER BY c.id LIMIT 1

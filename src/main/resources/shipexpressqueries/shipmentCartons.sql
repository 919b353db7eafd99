SELECT c.trackingNum, CAST(c.id AS CHAR) AS id, c.weight, c.height, c.length, c.width,
    CAST(c.cartonNum AS CHAR) AS num, c.shipId AS shipmentId, s.num AS shipmentNum,
    COALESCE(c.dimUomId, :inchId) AS lengthUomId,
    COALESCE(c.weightUomId, (SELECT u.id FROM sysproperties sp JOIN uom u ON u.code = sp.value
        WHERE sp.name = :defaultCartonWeightSysKey)) AS weightUomId
FROM shipcarton c
JOIN ship s ON s.id = c.shipId
WHERE c.shipId = :shipmentId
ORDER BY c.cartonNum

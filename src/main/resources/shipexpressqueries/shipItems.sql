SELECT si.id, COALESCE(p.num, soi.productNum) AS num, COALESCE(p.cost, 0) AS unitCost, COALESCE(soi.unitPrice, p.price, 0) AS unitPrice,
    si.qty AS quantity, si.uomId AS quantityUom, p.sku, COALESCE(soi.description, p.description) AS description,
    CAST(COALESCE(soi.unitPrice, p.price, 0) * si.qty AS CHAR) AS totalPrice, si.productId AS productId, CAST(c.cartonNum AS CHAR) AS cartonId, p.weight, p.weightUomId AS weightUom,
    soi.totalCost
FROM shipitem si
LEFT JOIN shipcarton c ON c.id = si.cartonId
LEFT JOIN soitem soi ON soi.id = si.soItemId
LEFT JOIN product p ON p.id = si.productId
WHERE si.shipId = :id
ORDER BY si.id

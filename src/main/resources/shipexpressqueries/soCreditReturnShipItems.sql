SELECT soi.id, COALESCE(p.num, soi.productNum) AS num, COALESCE(p.cost, 0) AS unitCost, COALESCE(soi.unitPrice, p.price, 0) AS unitPrice,
    soi.qty AS quantity, soi.uomId AS quantityUom, p.sku, COALESCE(soi.description, p.description) AS description,
    CAST(soi.totalPrice AS CHAR) AS totalPrice, soi.productId AS productId, NULL AS cartonId, p.weight, p.weightUomId AS weightUom,
    soi.totalCost
FROM soitem soi
LEFT JOIN product p ON p.id = soi.productId
WHERE soi.soId = :id AND soi.typeId = 20
ORDER BY soi.id

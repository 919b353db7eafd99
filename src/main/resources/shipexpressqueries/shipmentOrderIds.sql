SELECT soId, xoId, poId FROM ship WHERE id = :shipmentId

SELECT num FROM ship WHERE id = :shipmentId

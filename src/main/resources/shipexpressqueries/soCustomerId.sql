SELECT customerId AS id FROM so WHERE id = :soId

SELECT num FROM product WHERE id = :id

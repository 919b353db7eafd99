SELECT id FROM product WHERE num = :num

SELECT taxCode FROM product WHERE num = :productNum

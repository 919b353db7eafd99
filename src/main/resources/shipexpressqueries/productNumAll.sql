SELECT num FROM product WHERE active ORDER BY num

SELECT qbClass AS num FROM product WHERE id = :id

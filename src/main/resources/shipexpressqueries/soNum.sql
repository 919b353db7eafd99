SELECT num FROM so WHERE id = :id

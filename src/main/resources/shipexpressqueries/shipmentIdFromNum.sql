SELECT id FROM ship WHERE num = :num

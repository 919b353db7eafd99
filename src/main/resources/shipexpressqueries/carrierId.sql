SELECT id FROM carrier WHERE name = :num ORDER BY id LIMIT 1

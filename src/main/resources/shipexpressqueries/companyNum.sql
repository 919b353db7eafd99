SELECT name AS num FROM company WHERE id = :companyId

SELECT id, name AS num FROM customfield WHERE recordTypeId = :id AND active ORDER BY id

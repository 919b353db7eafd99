SELECT qbClass AS num FROM so WHERE id = :id

SELECT name AS num FROM customer WHERE active ORDER BY name

-- users by name
SELECT id, name
FROM users -- the table
WHERE name = ?

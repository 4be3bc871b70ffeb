/*
 * An empty interface that AppDatabase exposes as antonymDao; it declares no members.
 */
package dao

interface AntonymDao

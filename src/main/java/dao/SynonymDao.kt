/*
 * An empty interface that AppDatabase exposes as synonymDao; it declares no members.
 */
package dao

interface SynonymDao

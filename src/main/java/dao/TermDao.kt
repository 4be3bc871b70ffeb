/*
 * An empty interface that AppDatabase exposes as termDao; it declares no members.
 */
package dao

interface TermDao

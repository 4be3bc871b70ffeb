// Stand-in for the support library's SQLite open helper interface.
package M1

interface b_2 {
    /** The writable database, opened (and created or upgraded) on first use. */
    val database: N1.c_2

    fun close()
}

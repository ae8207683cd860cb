/*
 * Named marker whose toString wraps the value in angle brackets, for example <X>.
 */
package app.threading.internal

class Symbol(val value: String) {
    override fun toString(): String = "<$value>"
}

/*
 * Holds two class names resolved by reflection when the object is first used; if a lookup throws,
 * the fixed string in its catch block is used instead.
 */
package app.threading.internal

object DebugNames {
    val baseContinuationClassName: String? = try {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    val stackTraceRecoveryClassName: String? = try {
        DebugNames::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }
}

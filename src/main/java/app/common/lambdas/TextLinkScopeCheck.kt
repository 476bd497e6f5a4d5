package app.common.lambdas

import androidx.compose.foundation.text.TextLinkScope

class TextLinkScopeCheck(
    private val scope: TextLinkScope?,
    private val kind: Int,
) : Function0<Boolean> {
    override fun invoke(): Boolean = when (kind) {
        // Kinds 0 and 1 return false for a null scope, so they never reach the !! in the final
        // branch.
        0, 1 -> scope?.let { TextLinkScopeCheck(it, 2).invoke() } ?: false
        else -> {
            // True while the current layout was made for the scope's text
            scope!!.run {
                b == a.value?.layoutInput?.text
            }
        }
    }
}

/*
 * Names the business lines. nameForOrdinal turns an integer ordinal back into a constant name and
 * gives an error string when it is out of range, such as 4.
 */
package us.zoom.component.businessline.dependentapi.communication

enum class IZmBusinessLine {
    Meeting,
    Chat,
    Phone,
    Clips;

    companion object {

        fun nameForOrdinal(ordinal: Int): String {
            val allValues = values()

            return if (ordinal in allValues.indices) {
                allValues[ordinal].name
            } else {
                "Error! Invalid Ordinal"
            }
        }
    }
}

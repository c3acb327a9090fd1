/*
 * Adapts a policy that measures several content groups into one MeasurePolicy by forwarding every
 * measure and intrinsic query to it. Each override ignores the flat measurables list it is given
 * and passes getChildrenOfVirtualChildren() instead. As a result, the wrapped policy sees the
 * children grouped per content rather than as the container's direct children.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.node.getChildrenOfVirtualChildren
import androidx.compose.ui.unit.Constraints

/**
 * Maps [MultiContentMeasurePolicy] into [MeasurePolicy] by taking all virtual children
 * introduced by [layoutId] modifier as direct children of the layout container
 */

internal fun createMeasurePolicy(
    multiContentPolicy: MultiContentMeasurePolicy,
) = object : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The receiver scope is passed on as measureScope, so the wrapped policy can build its
        // MeasureResult with this layout's density and layout direction.
        return multiContentPolicy.measure(
            measureScope = this,
            measurables = getChildrenOfVirtualChildren(),
            constraints = constraints
        )
    }

    // Intrinsic queries forward the same grouped children as measure, so intrinsic sizes agree
    // with the grouping used for real measurement.
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
    ): Int = multiContentPolicy.minIntrinsicWidth(
        measureScope = this,
        intrinsicMeasurables = getChildrenOfVirtualChildren(),
        height = height
    )

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int,
    ): Int = multiContentPolicy.minIntrinsicHeight(
        measureScope = this,
        intrinsicMeasurables = getChildrenOfVirtualChildren(),
        width = width
    )

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
    ): Int = multiContentPolicy.maxIntrinsicWidth(
        measureScope = this,
        intrinsicMeasurables = getChildrenOfVirtualChildren(),
        height = height
    )

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int = multiContentPolicy.maxIntrinsicHeight(
        measureScope = this,
        intrinsicMeasurables = getChildrenOfVirtualChildren(),
        width = width
    )
}

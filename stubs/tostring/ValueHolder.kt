// Stand-in for guava's MoreObjects.ToStringHelper.ValueHolder: one value in a linked list.
package tostring

class ValueHolder {
    @JvmField var value: Any? = null
    @JvmField var next: ValueHolder? = null
}

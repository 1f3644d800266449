/*
 * Asks for mac_address to be removed on host group "*" under path prefix "/", matching the
 * L0_params entry.
 */
package jaldalix.common.plugin

/**
 * Parameters of the "rm" query filter action.
 */
object RemoveParamBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.putValue("host_group", JsonArrayBuilder.fromArray("*"))
        builder.putValue("prefix_group", JsonArrayBuilder.fromArray("/"))
        builder.putValue("remove_list", JsonArrayBuilder.fromArray("mac_address"))

    }
}

/*
 * Fills the "data" object of the query filter config: mac_address as the L0 parameter, filtering
 * switched on, and the encrypt and rm actions in that order.
 */
package jaldalix.common.plugin

object DataConfigBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {

        builder.putValue("L0_params", JsonArrayBuilder.fromArray("mac_address"))
        builder.putValue("query_filter_enabled", 1)
        builder.putValue(
            "query_filter_actions", JsonArrayBuilder.fromArray(
                JsonObjectBuilder(EncryptActionBuilder),
                JsonObjectBuilder(RemoveActionBuilder)
            )
        )
    }
}

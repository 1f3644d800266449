/*
 * Fills the top-level config: the data object from DataConfigBuilder plus message "success".
 */
package jaldalix.common.plugin

object RootConfigBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.putValue("data", JsonObjectBuilder(DataConfigBuilder))
        builder.putValue("message", "success")
    }
}

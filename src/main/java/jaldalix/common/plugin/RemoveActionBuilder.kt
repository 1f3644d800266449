/*
 * Fills the rm action entry at priority 1002, with parameters from RemoveParamBuilder.
 */
package jaldalix.common.plugin

object RemoveActionBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {

        builder.putValue("action", "rm")
        builder.putValue("act_priority", 1002)
        builder.putValue("param", JsonObjectBuilder(RemoveParamBuilder))
    }
}

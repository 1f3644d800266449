/*
 * Fills one query filter action entry: encrypt at priority 100, with parameters from
 * EncryptParamBuilder.
 */
package jaldalix.common.plugin

object EncryptActionBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {

        builder.putValue("action", "encrypt")
        builder.putValue("act_priority", 100)
        builder.putValue("param", JsonObjectBuilder(EncryptParamBuilder))
    }
}

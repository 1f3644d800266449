/*
 * Scopes encryption to one exact path, matched through equal_group on host group "*", with request
 * body encryption switched on.
 */
package jaldalix.common.plugin

/**
 * Parameters of the "encrypt" query filter action.
 */
object EncryptParamBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.putValue("host_group", JsonArrayBuilder.fromArray("*"))
        builder.putValue("equal_group", JsonArrayBuilder.fromArray("/sdk/usdk/identity/verify/v2"))
        builder.putValue("encrypt_body_enabled", 1)
    }
}

package SolriRex;

/**
 * A secret bag's value, a SEQUENCE kept as read like a key bag's.
 */
class SecretBagCodec extends KeyBagCodec
{
}

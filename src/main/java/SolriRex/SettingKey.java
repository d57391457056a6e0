/*
 * Lists the keys under which ProviderSettings stores its values. Each constant is one key, and the
 * Hashtable matches enum keys by identity, so a setting is found only through this exact constant,
 * never by a string of its name.
 */
package SolriRex;

/**
 * The names of the provider settings DriverConfig keeps.
 */
public enum SettingKey
{
	/**
	 * Declaration order fixes ordinal() and values(); inserting a key anywhere but the end shifts
	 * the ordinals of every key after it.
	 */
	DataTypeExtensionClass, AllowEvaluateCriteria, AllowNormalizeSQL, BatchOperationMode, SupportsAccessMultipleIdSelect,
	SupportNoTableQuery, ExpandAsteriskColumn, AllowUpdatesWithoutKey, UseConnectionPooling, SupportIndexInProvider,
	SupportInsertSelect, IdentifierOpenQuote, IdentifierCloseQuote, SupportTransaction, StringFunctions, NumericFunctions,
	TimeDateFunctions, CatalogProperty, SupportsMultipleSchemas, SupportsMultipleCatalogs, SourceResolvesBatchSize, Dialect,
	SQLCapabilityCriteria, CacheMetadataSchemas, CacheMetadataTables, CacheMetadataTableColumns, SourceDatetimeStringFormat,
	KeyProperties, UseOAuth, HasEmbeddedOAuthToken, XAuthProperties, ExpandCatalogSchemas, SupportLocalDateTime,
	CustomizedSysTables, CustomizedTableTypeExtension, SourceResolvesFunctions, NormalizationOptions,
	CustomizedDataTypeDescriptor, AssumeColumnsAreStandard, InsertOptimizationBehavior, EmbeddedCredentialProvider,
	UseFIPSCompliantAPI
}

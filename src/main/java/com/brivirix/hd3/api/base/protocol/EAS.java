/*
 * String constants shared by ActiveSync protocol code: command names, keys for connection and
 * account options, HTTP header names and values, content types, and fixed server paths and hosts.
 * Every field is public and static, and every field except ACTIVESYNC_PATH is also final, so only
 * that path can change at runtime. Copy values exactly, since several differ from their neighbours
 * in capitalisation.
 */
package com.brivirix.hd3.api.base.protocol;

public final class EAS {
    public static final String AUTODISCOVER = "Autodiscover";
    public static final String NOTIFY = "Notify";

    /**
     * Command names from Sync to FolderOperations use the protocol's own capitalised spelling, the
     * form carried as the Cmd value of an ActiveSync request URL.
     */
    public static final String SYNC = "Sync";
    public static final String SEND_MAIL = "SendMail";
    public static final String SMART_FORWARD = "SmartForward";
    public static final String SMART_REPLY = "SmartReply";
    public static final String GET_ATTACHMENT = "GetAttachment";
    public static final String GET_HIERARCHY = "GetHierarchy";
    public static final String CREATE_COLLECTION = "CreateCollection";
    public static final String DELETE_COLLECTION = "DeleteCollection";
    public static final String MOVE_COLLECTION = "MoveCollection";
    public static final String FOLDER_SYNC = "FolderSync";
    public static final String FOLDER_CREATE = "FolderCreate";
    public static final String FOLDER_DELETE = "FolderDelete";
    public static final String FOLDER_UPDATE = "FolderUpdate";
    public static final String MOVE_ITEMS = "MoveItems";
    public static final String GET_ITEM_ESTIMATE = "GetItemEstimate";
    public static final String MEETING_RESPONSE = "MeetingResponse";
    public static final String SEARCH = "Search";
    public static final String SETTINGS = "Settings";
    public static final String PING = "Ping";
    public static final String ITEM_OPERATIONS = "ItemOperations";
    public static final String PROVISION = "Provision";
    public static final String RESOLVE_RECIPIENTS = "ResolveRecipients";
    public static final String VALIDATE_CERT = "ValidateCert";
    public static final String FOLDER_OPERATIONS = "FolderOperations";

    /**
     * Keys for connection settings: whether to use TLS, the server host and its port; each
     * constant is the key string, not the setting's value.
     */
    public static final String USE_SSL = "UseSSL";
    public static final String HOST = "Host";
    public static final String PORT = "Port";

    /**
     * The standard ActiveSync endpoint path on the server, kept as a fixed default next to the
     * changeable ACTIVESYNC_PATH.
     */
    public static final String ACTIVESYNC_DEFAULT_PATH = "/Microsoft-Server-ActiveSync";

    public static final String HOST_AUTH_ID = "HostAuthId";

    public static final String ACCOUNT_ID = "AccountId";

    /**
     * The only non-final field: any code may reassign it, so its value at a given moment depends
     * on earlier assignments rather than on this initializer.
     */
    public static String ACTIVESYNC_PATH = "";
    /**
     * Path and XML namespace for the mobile-sync Autodiscover exchange; the schema string is a
     * namespace identifier compared as text, not a location to fetch.
     */
    public static final String AUTODISCOVER_PATH = "/autodiscover/autodiscover.xml";
    public static final String AUTODISCOVER_SCHEMA = "http://schemas.microsoft.com/exchange/autodiscover/mobilesync/responseschema/2006";
    /**
     * Fixed host and path for activation requests, independent of the host configured for the
     * account.
     */
    public static final String ACTIVATION_HOST = "service.ssl.samsungmobile.com";
    public static final String ACTIVATION_PATH = "/activate/activesync";
    public static final String X_MS_WL = "X-MS-WL";
    /**
     * From here to ACCOUNT_UUID the values mix ActiveSync URL parameter names such as Cmd, User,
     * DeviceId and DeviceType with keys for per-request and per-account values.
     */
    public static final String COMMAND = "Cmd";
    public static final String EMAIL_ADDRESS = "EmailAddress";
    public static final String USER = "User";
    public static final String PASSWORD = "Password";
    public static final String PING_COMMAND = "PingCommand";
    public static final String DOMAIN = "Domain";
    public static final String DEVICE_ID = "DeviceId";
    public static final String DEVICE_TYPE = "DeviceType";
    public static final String SERVER_TYPE = "ServerType";
    public static final String CLIENT_CERT_ALIAS = "ClientCertAlias";
    public static final String ATTACHMENT_NAME = "AttachmentName";
    public static final String COLLECTION_ID = "CollectionId";
    public static final String COLLECTION_NAME = "CollectionName";
    public static final String ITEM_ID = "ItemId";
    public static final String LONG_ID = "LongId";
    public static final String PARENT_ID = "ParentId";
    public static final String OCCURRENCE = "Occurrence";
    public static final String SAVE_IN_SENT = "SaveInSent";
    public static final String ROUND_TRIP_ID = "RoundTripId";
    public static final String ACCOUNT_UUID = "AccountUuid";
    /**
     * HTTP header names: the MS-AS headers carry the protocol version, the versions and commands a
     * server offers, and multipart acceptance, while X-MS-PolicyKey carries the provisioned policy
     * key.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String ACCEPT_MULTI_PART = "MS-ASAcceptMultiPart";
    public static final String PROTOCOL_VERSION = "MS-ASProtocolVersion";
    public static final String PROTOCOL_VERSIONS = "MS-ASProtocolVersions";
    public static final String SERVER_ACTIVESYNC_VERSION = "MS-Server-ActiveSync";
    public static final String POLICY_KEY = "X-MS-PolicyKey";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * Keeps its trailing space so that appending the Base64-encoded credentials yields a complete
     * Basic Authorization header value.
     */
    public static final String AUTHORIZATION_BASIC = "Basic ";
    public static final String PROTOCOL_COMMANDS = "MS-ASProtocolCommands";
    /**
     * Content type for WBXML request and response bodies; message/rfc822 below marks a raw MIME
     * message.
     */
    public static final String WBXML_TYPE = "application/vnd.ms-sync.wbxml";
    public static final String RFC822_TYPE = "message/rfc822";
    /**
     * Option keys for client behaviour and proxy settings; useSNI, useHexFormatDeviceId and the
     * three auth keys begin in lower case, unlike the rest.
     */
    public static final String APPLICATION_VERSION = "ApplicationVersion";
    public static final String USE_PROXY = "UseProxy";
    public static final String USE_TRUST_SSL = "UseTrustSSL";
    public static final String USE_SNI = "useSNI";
    public static final String FORCE_REFRESH_TOKEN = "ForceRefreshToken";
    public static final String USE_REDIRECT_URL = "UseRedirectUrl";
    public static final String USE_PLAIN_QUERY_ONLY = "UsePlainQueryOnly";
    public static final String USE_HEX_FORMAT_DEVICE_ID = "useHexFormatDeviceId";
    public static final String USER_AGENT = "UserAgent";
    public static final String USER_AGENT_EXTRA = "UserAgentExtra";
    public static final String IP = "IP";
    public static final String AUTH_SCHEME = "authScheme";
    public static final String AUTH_EXTRA1 = "authExtra1";
    public static final String AUTH_EXTRA2 = "authExtra2";
    public static final String PROXY_HOST_URL = "ProxyHostUrl";
    public static final String PROXY_HOST_PORT = "ProxyHostPort";
}

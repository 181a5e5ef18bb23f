-- Stand-in host: config for Debian's real prosody playing the game's chat server app-server.example:5222
-- (no TLS, plain authentication, only 127.0.0.1). start.sh beside it sets ARENA_PROSODY_DIR (data, pid, log).
local dir = ENV_ARENA_PROSODY_DIR or "/tmp/arena-prosody"
data_path = dir.."/data"
pidfile = dir.."/prosody.pid"
certificates = dir
log = { info = dir.."/prosody.log"; error = dir.."/prosody.err" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "disco"; "roster"; "saslauth"; "ping" }
modules_disabled = { "s2s"; "s2s_auth_certs" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"

VirtualHost "app-server.example"

-- The chat server's config: Debian's prosody, run for the app's XMPP code (chat/xmpp/JabberConnection).
-- One VirtualHost, the setting MIRIVEX_CHAT_HOST (default chat.musicapp.example, mapped to this machine
-- in stubs/hosts): the app connects to that name on port 5222, without TLS, and logs in with PLAIN.
-- Group chat on conference.<host>, vCard-temp, roster, offline messages. Accounts are made by the
-- stand-in backend (stubs/server, /app/chat/createConnAcc) with prosodyctl register.
-- start.sh, stop.sh and the backend run prosody from the repo root (root below), and data, log and
-- pid stay under target/prosody.

local host = ENV_MIRIVEX_CHAT_HOST or "chat.musicapp.example"
local root = require "lfs".currentdir()

run_as_root = true -- CI runs as root; the server runs as whoever starts it
data_path = root .. "/target/prosody"
pidfile = "prosody.pid" -- in data_path
plugin_paths = { root .. "/stubs/prosody" }
log = { info = "*console" }
certificates = root .. "/target/prosody" -- none: no TLS

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
authentication = "account_jid"
storage = "internal"

modules_enabled = { "roster", "saslauth", "disco", "vcard", "ping" }
-- offline messages come with the modules prosody always loads; no server-to-server links
modules_disabled = { "s2s", "s2s_auth_certs" }

VirtualHost (host)

Component ("conference." .. host) "muc"
    modules_enabled = { "muc_app" }
    -- rooms are listed (MultiUserChat.getHostedRooms) to those who may enter them; only their members
    -- do: an invitation makes the invitee a member (ContactGroupAddActivity, and AddFriendToGroup from
    -- any member), and a revoked member is out (GroupMemberActivity.revokeMembership)
    muc_room_default_public = true
    muc_room_default_members_only = true
    muc_room_default_allow_member_invites = true
    -- each member reads the room's affiliation lists (getOwners, getMembers after joining)
    muc_room_default_public_jids = true

-- Prosody's own accounts (mod_auth_internal_hashed), for the app's login: the app gives its whole
-- account "name@host" as the SASL user name (JabberConnection.login), so the "@host" of this host
-- is taken off before the name is checked.
local nodeprep = require "util.encodings".stringprep.nodeprep;
local jid_split = require "util.jid".split;
local new_sasl = require "util.sasl".new;

module:depends("auth_internal_hashed");
local base, provider = nil, { name = "account_jid" };
for _, item in ipairs(module:get_host_items("auth-provider")) do
	if item.name == "internal_hashed" then base = item; end
end
for key, value in pairs(base) do
	if key ~= "name" then provider[key] = value; end
end

function provider.get_sasl_handler(session)
	local profile = {};
	for key, value in pairs(base.get_sasl_handler(session).profile) do profile[key] = value; end
	function profile.nodeprep(name)
		local node, host = jid_split(name);
		if node and host == module.host then name = node; end
		return nodeprep(name);
	end
	return new_sasl(module.host, profile);
end

module:provides("auth", provider);

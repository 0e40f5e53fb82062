-- What the app's group chat (Smack 4.0.7's MultiUserChat) needs of prosody's MUC service:
-- * every occupant of a room may read its affiliation lists (owners, admins, members): the app asks
--   for the owners as a plain participant (getOwners after it joins a room), which prosody otherwise
--   answers only to room admins, or to members of members-only rooms;
-- * Smack 4.0 keeps only the last <status/> of a room presence and takes a room as created only when
--   that is 201, while prosody puts 110 (your own presence) after it: 201 goes last.
local st = require "util.stanza";
local room_mt = module:depends("muc").room_mt;
local handle_admin_query_get_command, route_stanza = room_mt.handle_admin_query_get_command, room_mt.route_stanza;

function room_mt:handle_admin_query_get_command(origin, stanza)
	local item = stanza.tags[1].tags[1];
	local affiliation = item and item.attr.affiliation;
	if affiliation and not item.attr.role and self:get_occupant_jid(stanza.attr.from) then
		local reply = st.reply(stanza):query("http://jabber.org/protocol/muc#admin");
		for jid in self:each_affiliation(affiliation) do
			reply:tag("item", { affiliation = affiliation, jid = jid }):up();
		end
		origin.send(reply:up());
		return true;
	end
	return handle_admin_query_get_command(self, origin, stanza);
end

function room_mt:route_stanza(stanza)
	local x = stanza.name == "presence" and stanza:get_child("x", "http://jabber.org/protocol/muc#user");
	local created = x and x:get_child_with_attr("status", nil, "code", "201");
	if created then
		x:maptags(function (tag) if tag ~= created then return tag; end end);
		x:add_direct_child(created);
	end
	return route_stanza(self, stanza);
end

-- What the app's group chat (Smack 4.0.7's MultiUserChat) needs of prosody's MUC service:
-- * a user's list of the rooms (getHostedRooms) holds only those he may enter: the app joins every
--   room listed to it at login (JabberConnection.requestBanRoomListXiaoyang), and the first that
--   refuses it (a members-only room he is no member of) ends the joins;
-- * Smack 4.0 keeps only the last <status/> of a room presence and takes a room as created only when
--   that is 201, while prosody puts 110 (your own presence) after it: 201 goes last.
local muc = module:depends("muc");
local room_mt = muc.room_mt;
local route_stanza = room_mt.route_stanza;

module:hook("host-disco-items", function(event)
	event.reply.tags[1]:maptags(function (item)
		local room = muc.get_room_from_jid(item.attr.jid);
		if room and (room:get_affiliation(event.stanza.attr.from) or not room:get_members_only()) then return item; end
	end);
end, -1);

function room_mt:route_stanza(stanza)
	local x = stanza.name == "presence" and stanza:get_child("x", "http://jabber.org/protocol/muc#user");
	local created = x and x:get_child_with_attr("status", nil, "code", "201");
	if created then
		x:maptags(function (tag) if tag ~= created then return tag; end end);
		x:add_direct_child(created);
	end
	return route_stanza(self, stanza);
end

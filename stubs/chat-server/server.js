// Stand-in for the live match chat server: socket.io rooms with their history and head count, kept in memory.
//
// node server.js PORT   listens on 127.0.0.1:PORT (0: a free port) and prints "chat-server PORT".
// A client joins the room of its query (module, infoid). On connect it gets initData
// {commentList, count}; everyone in the room gets roomCountChange {count} when someone comes or
// goes. A postMessage (the SocketMessageEntity as JSON text) is relayed to the room as
// SINGLE_MESSAGE [{message, contactname, power, sessionid, user_image, vip}] and kept for later
// comers; the sender is named by its uid, as the stand-in knows no names.
// What the backend sends by itself (broadcast, sendBackEndVideoLiveChanged, ...) is pushed with
// POST /emit?module=M&infoid=I&event=E and the event's JSON as the body; the answer is the number
// of clients in the room that got it.
const http = require('http');
const url = require('url');

const HISTORY = 50;
const history = {};

const server = http.createServer(function (req, res) {
  const query = url.parse(req.url, true).query;
  if (req.method !== 'POST' || url.parse(req.url).pathname !== '/emit' || !query.event) {
    res.writeHead(404);
    res.end();
    return;
  }
  let body = '';
  req.on('data', function (chunk) { body += chunk; });
  req.on('end', function () {
    let event;
    try {
      event = JSON.parse(body);
    } catch (e) {
      res.writeHead(400);
      res.end();
      return;
    }
    io.to(roomOf(query)).emit(query.event, event);
    res.writeHead(200);
    res.end(String(count(roomOf(query))));
  });
});
const io = require('socket.io')(server);

function roomOf(query) {
  return (query.module || '') + ':' + (query.infoid || '');
}

function count(room) {
  const r = io.sockets.adapter.rooms[room];
  return r ? r.length : 0;
}

io.on('connection', function (socket) {
  const room = roomOf(socket.handshake.query);
  socket.join(room, function () {
    socket.emit('initData', { commentList: history[room] || [], count: count(room) });
    io.to(room).emit('roomCountChange', { count: count(room) });
  });
  socket.on('postMessage', function (data) {
    let msg;
    try {
      msg = typeof data === 'string' ? JSON.parse(data) : data;
    } catch (e) {
      return;
    }
    const entry = {
      message: msg.content,
      contactname: msg.uid,
      power: 'other',
      sessionid: msg.sessionid,
      user_image: '',
      vip: false
    };
    const list = history[room] = history[room] || [];
    list.push(entry);
    if (list.length > HISTORY) {
      list.shift();
    }
    io.to(room).emit('SINGLE_MESSAGE', [entry]);
  });
  socket.on('disconnect', function () {
    io.to(room).emit('roomCountChange', { count: count(room) });
  });
});

server.listen(Number(process.argv[2] || 0), '127.0.0.1', function () {
  console.log('chat-server ' + server.address().port);
});

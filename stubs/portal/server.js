// Stand-in for SmartApp's web portal, which can't be had here: a small server that answers every
// path the app calls, from data.json and the form fields the app sends. It keeps what the app
// sends (feedback, orders, push tokens) in memory, logs a line for each, and shows them at /kept.
// The portal is also the app's licence server: this stand-in registers nobody, finds no
// registration and calls every code expired.
// Usage: node server.js <port>   (listens on 127.0.0.1)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const port = Number(process.argv[2]);
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const base = `http://127.0.0.1:${port}/`;
const images = base + 'images/';
const kept = { feedback: [], orders: [], tokens: [] };

function keep(kind, fields) {
  kept[kind].push(fields);
  console.log(`kept ${kind}: ${JSON.stringify(fields)}`);
}

const success = (fields) => Object.assign({ response: 'success' }, fields);
const failure = (message) => (message ? { response: 'failure', message } : { response: 'failure' });
// "success" with the entries under key, or "failure" when there are none
const list = (key, entries, fields) => (entries.length ? success(Object.assign({ [key]: entries }, fields)) : failure());
const pick = (entry, keys) => Object.fromEntries(keys.map((k) => [k, entry[k]]));
const categoryOf = (id) => data.categories.find((c) => c.id === id);
const productOf = (id) => data.subcategories.find((s) => s.id === id);

const api = {
  brandlist: () => list('brandlist', data.brands),
  getBrandwiseModels: (p) => list('details', data.models.filter((m) => m.brand_id === p.brand_id).map((m) => pick(m, ['id', 'model_name']))),
  getAppName: () => list('details', data.apps),
  getSettings: (p) => list('details', data.settings
    .filter((s) => s.brand_id === p.brand_id && s.model_id === p.model_id && s.app_id === p.app_id)
    .map((s) => pick(s, ['autostart', 'floating_window', 'battery_power', 'popup_fc', 'accessibility', 'device_admin']))),
  getAppScreenshots: (p) => list('details', data.screenshots.filter((s) => s.app_id === p.app_id), { path: images }),
  customer_feedback: (p) => (p.title && p.description ? (keep('feedback', p), success()) : failure()),
  store_fcm_token: (p) => (p.fcm_token ? (keep('tokens', p), success()) : failure()),
  check_update: (p) => (p.app_name === data.app_name ? success({ current_version: data.current_version }) : failure()),
  notification_list: (p) => list('details', data.notifications.filter((n) => n.app_name === p.app_name).map((n) => pick(n, ['msg_date', 'msg']))),
  // the licence: always refused
  customer_register_new: () => failure(data.licence.register),
  new_advertise: () => Object.assign(failure(), { expiry_status: 'inactive' }),
  getPassword: () => failure(data.licence.no_registration),
  android_ten_forgetpwd: () => failure(data.licence.no_registration),
  forgot_code: () => failure(data.licence.no_registration),
};

const business = {
  list_company: (p) => list('company_list', data.companies.filter((c) => c.retailer_id === p.retailer_id)
    .map((c) => pick(c, ['id', 'company_name', 'company_icon'])), { icon_url: images }),
  list_category: (p) => list('category_list', data.categories.filter((c) => c.retailer_id === p.retailer_id && c.company_id === p.company_id)
    .map((c) => pick(c, ['id', 'category_name', 'category_icon'])), { icon_url: images }),
  list_subcategory: (p) => list('category_list', data.subcategories.filter((s) => s.category_id === p.category_id && categoryOf(s.category_id).retailer_id === p.retailer_id)
    .map((s) => pick(s, ['id', 'subcat_name', 'subcat_icon', 'desc', 'price', 'subcat_imgs'])), { icon_url: images }),
  view_in_detail: (p) => {
    const retailer = data.retailers.find((r) => r.id === p.retailer_id);
    const product = productOf(p.subcategory_id);
    if (!retailer || !product || categoryOf(product.category_id).retailer_id !== retailer.id) return failure();
    return success({ product_details: [pick(retailer, ['address', 'city_name', 'state_name', 'phone', 'email'])] });
  },
  place_order: (p) => (productOf(p.subcat_id) && p.imei_no ? (keep('orders', p), success()) : failure()),
};

// every image name the data gives, each served as the one placeholder picture
const imageNames = new Set([
  ...data.screenshots.map((s) => s.screenshots),
  ...data.companies.map((c) => c.company_icon),
  ...data.categories.map((c) => c.category_icon),
  ...data.subcategories.map((s) => s.subcat_icon),
  ...data.subcategories.flatMap((s) => s.subcat_imgs.split(',')),
]);

function send(res, status, type, body) {
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) });
  res.end(body);
}

function answer(req, res, fields) {
  const url = decodeURIComponent(req.url.split('?')[0]);
  const route = url.match(/^\/index\.php\/(api|business_category_api)\/(\w+)$/);
  const handler = route && (route[1] === 'api' ? api : business)[route[2]];
  if (handler) return send(res, 200, 'application/json', JSON.stringify(handler(fields)));
  const apk = url.match(/^\/MobileApps\/apk\/(\w+)\.apk$/);
  if (apk && data.apks.includes(apk[1])) {
    // a small file of its own for each app; big enough for the app to show progress
    return send(res, 200, 'application/vnd.android.package-archive', `stand-in package ${apk[1]}\n`.repeat(2000));
  }
  if (url === '/MobileApps/SmartApp-Term&Condition.html') return send(res, 200, 'text/html; charset=utf-8', fs.readFileSync(path.join(__dirname, 'terms.html')));
  const image = url.match(/^\/images\/(.+)$/);
  if (image && imageNames.has(image[1])) return send(res, 200, 'image/png', fs.readFileSync(path.join(__dirname, 'placeholder.png')));
  if (url === '/kept') return send(res, 200, 'application/json', JSON.stringify(kept));
  return send(res, 404, 'text/plain', 'not found\n');
}

http.createServer((req, res) => {
  let body = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const fields = Object.assign(querystring.parse(req.url.split('?')[1] || ''), querystring.parse(body));
    console.log(`${req.method} ${req.url} ${body}`);
    answer(req, res, fields);
  });
}).listen(port, '127.0.0.1', () => console.log(`portal stand-in on ${base}`));

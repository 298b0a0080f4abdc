MERGE INTO characteristic_spec_value (id, spec_id, spec_value, display_value) KEY (id) VALUES
(701007001, 701007, '1', '指令下发成功，等待执行...'),
(701007002, 701007, '2', '超时'),
(701007003, 701007, '3', '成功'),
(701007004, 701007, '4', '失败');
